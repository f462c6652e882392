package query;

/**
 * Stand-in for the Google Mobile Ads QueryInfoGenerationCallback (a type name only).
 */
public abstract class GenerationCallback {
}
