// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.a.x;

/** The initialisation status. */
public class b_2 {
}
