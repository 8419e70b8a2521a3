/*
 * Holds one OpenGL ES texture name with its size, pixel format and maxS/maxT values; Free deletes
 * the texture through the given GL10 and resets every field to its default.
 */
package jp.garmevik.android.srjmj;

import javax.microedition.khronos.opengles.GL10;

public class MDGlTexture {
	public int idGlBindedTextureName = 0;
	public CGSize size = null;
	public long width = 0;
	public long height = 0;
	public MDImageManager.Texture2DPixelFormat format = null;
	public float maxS = 0.0f;
	public float maxT = 0.0f;
	public void Free( GL10 gl10 ) {
		int lTextureArray[] = new int[1];
		lTextureArray[0] = idGlBindedTextureName;
		gl10.glDeleteTextures(1, lTextureArray, 0);
		idGlBindedTextureName = 0;
		size = null;
		width = 0;
		height = 0;
		format = null;
		maxS = 0.0f;
		maxT = 0.0f;
	}
}
