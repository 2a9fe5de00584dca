/*
 * Marker interface with no methods; the upload result listener casts it to a concrete listener.
 */
package app.config;

public interface UploadCallback {
}
