// Stand-in for androidx.core.content.res.ResourcesCompat (AndroidX Core, an AAR that can't be had here).
// Hands on to the framework's Resources.getDrawable(int, Theme).
package androidx.core.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
	private ResourcesCompat() {
	}

	public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) throws Resources.NotFoundException {
		return res.getDrawable(id, theme);
	}
}
