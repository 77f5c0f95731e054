/*
 * Enumerates the two view kinds available to host GL rendering.
 */
package com.baidu.media

public enum class RenderType {
	/**
	 * 使用TextureView渲染
	 */
	GL_TEXTURE_VIEW,

	/**
	 * 使用SurfaceView渲染
	 */
	GL_SURFACE_VIEW,

}
