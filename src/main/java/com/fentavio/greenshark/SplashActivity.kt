/*
 * Launch screen that initializes preferences, then after a short delay starts a license check
 * whose result goes to a SplashCheckCallback holding this activity. openNextScreen sends a first
 * run, with no stored GPU renderer, to GpuCheck. Otherwise it goes to the themed main screen,
 * first showing an open ad to users who haven't purchased when ads are enabled. Each route
 * finishes the splash.
 */
package com.fentavio.greenshark

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import app.main.SplashCheckCallback
import prefs.PrefsHelper
import com.github.javiersantos.piracychecker.PiracyChecker
import com.github.javiersantos.piracychecker.enums.Display

class SplashActivity() : AppCompatActivity() {

    lateinit var checker: PiracyChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Runs before the delayed check so later PrefsHelper reads in this activity find it set
        // up.
        PrefsHelper.init(this)

        val handler = Handler()
        // The no-arg Handler binds to the current thread's looper, so the runnable runs on the UI
        // thread about 100 ms later.
        handler.removeCallbacksAndMessages(null)

        val runnable =
            Runnable {

            // The check result is stored under valid_license in the greenshark_app_preferences
            // file.
            checker = PiracyChecker(this)
                .enableGooglePlayLicensing("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqq7WRWWlIFKoVG2+FWrd0DK2dXgRLwYqqfK7n+J8LHLYqvuiyRMzuHuZs+9pVagY5n4bwHGb2JltGNxwta1rqMmjBMfmkhZ9kU+QFXnF/Cj/3YJ4FzcVNq7oSizYqlt8ceROWgQnarV/kArC9TDGLW+FewhbRRz38vOC19V2tUiX6VxnPbx/dMYXgWGGwHcarooolqfR3UZkwfbMKlzH+GpfAIYyjFnyg4c3bdoHTF2SgIZWmEVfFsIfw9Pk4ShiO02tZdFY1la6rC7Ue6eNjltwZhP9u1UyTkHYFfdTvnpXO5DkRNyYSzxRRYysipPbczyFA0HDpaSoyCmpa3B7YwIDAQAB")
                .enableDebugCheck()
                .display(Display.ACTIVITY)
                .saveResultToSharedPreferences("greenshark_app_preferences", "valid_license")
                .callback(SplashCheckCallback(this))
            checker.start()
        }
            handler.postDelayed(runnable, 100)

    }

    fun openNextScreen() {
        // A missing GPU_RENDERER value sends the user to GpuCheck, and this screen finishes.
        if (PrefsHelper.getString("GPU_RENDERER", null) == null) {
            val intent = Intent(this, GpuCheck::class.java)
            startActivity(intent)
            finish()
        } else if (!PrefsHelper.getBoolean("IS_PURCHASED_PREF", false) && PrefsHelper.getBoolean("OPEN_AD_STATUS", false) && application is GreenSharkApp) {
            // Show the open ad first; the main screen follows once it is done
            (application as GreenSharkApp).openAdManager.showAdIfAvailable(this, object : GreenSharkApp.SharkAppListener {
                override fun onFinished() {
                    openThemedMainScreen()
                }
            })
        } else {
            openThemedMainScreen()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // checker is set only inside the delayed runnable, so an activity destroyed before it runs
        // has nothing to destroy.
        if (::checker.isInitialized) {
            checker.destroy()
        }
    }

    fun openThemedMainScreen() {
        // Any theme value other than the three listed falls through to SharkMainActivity. finish()
        // afterwards takes the splash off the back stack.
        val screen = when (PrefsHelper.getInt("APP_THEME_PREF", PrefsHelper.defaultTheme)) {
            PrefsHelper.mysticTheme -> Intent(this, MysticMainActivity::class.java)

            PrefsHelper.neonTheme -> Intent(this, NeonMainActivity::class.java)

            PrefsHelper.hexagonTheme -> Intent(this, HexagonMainActivity::class.java)

            else -> Intent(this, SharkMainActivity::class.java)
        }

        startActivity(screen)
        finish()
    }
}
