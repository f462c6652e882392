/*
 * Holds an immutable pair of library name and version string, with equality, hashing and the text
 * form all based on both fields.
 */
package app.library;

public final class LibraryVersion
{
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version)
    {
        this.libraryName = libraryName;
        this.version = version;
    }

    /**
     * Compares both fields with equals, so a null name or version on this object throws
     * NullPointerException.
     */
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj == this)
        {
            return true;
        }
        
        if(!(obj instanceof LibraryVersion))
        {
            return false;
        }

        LibraryVersion libraryVersion = (LibraryVersion)obj;
        if(!libraryName.equals(libraryVersion.libraryName) || !version.equals(libraryVersion.version))
        {
            flag = false;
        }
        return flag;
    }

    public final int hashCode()
    {
        // 0xf4243 is 1000003, the same constant used as the multiplier, and because both fields
        // are hashed, equal objects always hash alike.
        return ((libraryName.hashCode() ^ 0xf4243) * 1000003) ^ version.hashCode();
    }

    public final String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LibraryVersion{libraryName=");
        stringBuilder.append(libraryName);
        stringBuilder.append(", version=");
        // Appending the builder to a String uses its contents, giving for example
        // "LibraryVersion{libraryName=core, version=1.2}".
        return stringBuilder + version + "}";
    }
}
