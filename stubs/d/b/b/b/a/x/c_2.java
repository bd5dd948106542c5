// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.a.x;

/** Told when initialisation has finished. */
public interface c_2 {
    void a(b_2 status);
}
