// Test-only stand-in for the GPU's EGL entry point: Robolectric has no GPU, and Android's EGLContext
// binds native code that the JVM lacks. Its EGL reports one config, so libGDX's GL20 check passes.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = new EGL10() {
        public EGLDisplay eglGetDisplay(Object displayId) {
            return new EGLDisplay() { };
        }

        public boolean eglInitialize(EGLDisplay display, int[] version) {
            version[0] = 1;
            version[1] = 4;
            return true;
        }

        public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] numConfig) {
            configs[0] = new EGLConfig() { };
            numConfig[0] = 1;
            return true;
        }

        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }
    };

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
