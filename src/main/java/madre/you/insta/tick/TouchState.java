/*
 * Gesture states for TouchImageView, which starts in NONE.
 */
package madre.you.insta.tick;

/**
 * What a TouchImageView's current gesture is doing.
 */
enum TouchState {
    NONE, ZOOM
}
