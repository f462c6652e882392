package ads;

/** A native ad worker for key 6019, found by name as an adapter's would be (none ships with the app). */
public class NativeAdWorker_6019 extends NativeAdWorker {
}
