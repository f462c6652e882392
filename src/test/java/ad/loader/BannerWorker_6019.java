package ad.loader;

/** A banner worker for key 6019, found by name as an adapter's would be (none ships with the app). */
public class BannerWorker_6019 extends BannerWorker {
}
