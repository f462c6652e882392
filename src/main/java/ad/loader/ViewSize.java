/*
 * Pairs a width and height with value equality, so two instances with the same numbers are equal
 * and hash alike.
 */
package ad.loader;


public final class ViewSize {
    /**
     * Public and mutable; changing either while the object is a hash key breaks lookup.
     */
    public int width;
    public int height;

    public ViewSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof ViewSize)) return false;
        ViewSize that = (ViewSize) other;
        return this.width == that.width && this.height == that.height;
    }

    @Override
    public int hashCode()
    {
        // E.g. 300x250 hashes to 300*31+250 = 9550; distinct sizes can collide, as 1x0 and 0x31
        // both give 31, and equals still tells them apart.
        return width * 31 + height;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("CytazoViewHolder(width=").append(width).append(", height=").append(height).append(")").toString();
    }
}
