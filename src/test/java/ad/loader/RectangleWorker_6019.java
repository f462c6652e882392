package ad.loader;

/** A rectangle worker for key 6019, found by name as an adapter's would be (none ships with the app). */
public class RectangleWorker_6019 extends RectangleWorker {
}
