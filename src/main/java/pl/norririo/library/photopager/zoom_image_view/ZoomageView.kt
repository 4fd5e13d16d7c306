package pl.norririo.library.photopager.zoom_image_view

/**
 * The pinch-zoom image view of the Zoomage library (com.jsibbold:zoomage); layouts name it by its
 * library class.
 */
typealias ZoomageView = com.jsibbold.zoomage.ZoomageView
