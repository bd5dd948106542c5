// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.h.a;

/** The data of an ad request. */
public class ym2 {
}
