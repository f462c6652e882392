// Stand-in for a shrunk library base class (renamed), extended only by ad.loader's unused empty
// abstract classes; nothing builds one.
package base;

public abstract class LibraryBase {
}
