// Stand-in for the OpenGL ES context a GLSurfaceView hands its renderer (GL10, GL11, GL11Ext).
// Robolectric runs no GL thread, so whatever drives the renderer here passes it this object. It draws
// nothing: every call returns zero, false or null (glGetError so reports GL_NO_ERROR), except that
// glGenTextures hands out new texture names, as the code treats name 0 as a failure.
package glstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public final class GlStandIn {
	private GlStandIn() {
	}

	public static GL10 create() {
		final AtomicInteger lastName = new AtomicInteger();
		InvocationHandler handler = new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				switch (method.getName()) {
				case "glGenTextures":
					int n = (Integer) args[0];
					if (args[1] instanceof int[]) {
						int[] names = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < n; i++) {
							names[offset + i] = lastName.incrementAndGet();
						}
					} else {
						IntBuffer names = (IntBuffer) args[1];
						for (int i = 0; i < n; i++) {
							names.put(names.position() + i, lastName.incrementAndGet());
						}
					}
					return null;
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return "GlStandIn";
				default:
					return zero(method.getReturnType());
				}
			}
		};
		return (GL10) Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, handler);
	}

	private static Object zero(Class<?> type) {
		if (type == int.class) {
			return 0;
		} else if (type == boolean.class) {
			return false;
		} else if (type == float.class) {
			return 0f;
		} else if (type == long.class) {
			return 0L;
		} else if (type == short.class) {
			return (short) 0;
		} else if (type == byte.class) {
			return (byte) 0;
		} else if (type == double.class) {
			return 0d;
		} else if (type == char.class) {
			return (char) 0;
		}
		return null;
	}
}
