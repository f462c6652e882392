/*
 * Holds only the entry point of the list; the links between nodes are kept on the AdBase nodes.
 */
package structure;

import ads.AdBase;

/**
 * Head of a circular, doubly linked list of AdBase nodes (the in-GL dialog queue, and the parts of
 * one dialog). first is the front node, or null when the list is empty.
 */
public final class ListHead {
    public AdBase first;
}
