package com.fentavio.greenshark;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import prefs.PrefsHelper;

/**
 * Shown once, before the first main screen: an OpenGL surface reports the GPU's renderer and
 * vendor names, which are stored for the About and status pages; then the themed main screen opens.
 */
public class GpuCheck extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefs are initialised before the renderer can write to them.
        PrefsHelper.init(this);
        GLSurfaceView surfaceView = new GLSurfaceView(this);
        surfaceView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // onSurfaceCreated runs on the GL thread; both names are stored before the screen
                // switch is posted to the UI thread.
                PrefsHelper.putString("GPU_RENDERER", gl.glGetString(GL10.GL_RENDERER));
                PrefsHelper.putString("GPU_VENDOR", gl.glGetString(GL10.GL_VENDOR));
                runOnUiThread(GpuCheck.this::openThemedMainScreen);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
        setContentView(surfaceView);
    }

    /** The same routing as SplashActivity.openThemedMainScreen: unknown themes open the Shark screen. */
    public void openThemedMainScreen() {
        int theme = PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme);
        // Checked in order; a stored value matching none of the three opens the Shark screen.
        Class<?> screen = theme == PrefsHelper.mysticTheme ? MysticMainActivity.class
                : theme == PrefsHelper.neonTheme ? NeonMainActivity.class
                : theme == PrefsHelper.hexagonTheme ? HexagonMainActivity.class
                : SharkMainActivity.class;
        startActivity(new Intent(this, screen));
        // Finishing keeps this check off the back stack.
        finish();
    }
}
