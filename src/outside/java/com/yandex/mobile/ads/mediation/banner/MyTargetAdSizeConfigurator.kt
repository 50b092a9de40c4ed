/*
 * Chooses a banner ad size from mediation data, using the server width and height when both are
 * present and the local pair otherwise. The chosen pair must be non-null and fit within the screen
 * size reported by the provider. After that, three exact sizes map to fixed constants, any other
 * size at least 50 high gets an orientation-based size, and anything else yields null.
 */
package com.yandex.mobile.ads.mediation.banner

import android.content.Context

import com.my.target.ads.MyTargetView
import com.yandex.mobile.ads.mediation.base.MyTargetMediationDataParser
import com.yandex.mobile.ads.mediation.base.MyTargetScreenSizeProvider

class MyTargetAdSizeConfigurator {

    private val myTargetScreenSizeProvider = MyTargetScreenSizeProvider()

    fun calculateAdSize(context: Context, mediationDataParser: MyTargetMediationDataParser): MyTargetView.AdSize? {
        val widthServer = mediationDataParser.parseServerAdWidth()
        val heightServer = mediationDataParser.parseServerAdHeight()
        val widthLocal = mediationDataParser.parseLocalAdWidth()
        val heightLocal = mediationDataParser.parseLocalAdHeight()

        // Server values win only as a complete pair. A server pair that fails the bounds check
        // returns null without falling back to the local pair.
        return if (shouldUseServerAdSize(widthServer, heightServer)) {
            configureAdSize(context, widthServer, heightServer)
        } else {
            configureAdSize(context, widthLocal, heightLocal)
        }
    }

    private fun configureAdSize(context: Context, width: Int?, height: Int?): MyTargetView.AdSize? {
        return if (width != null && height != null && isAdInScreenBounds(context, width, height)) {
            calculateAdSize(context, width, height)
        } else {
            null
        }
    }

    private fun calculateAdSize(context: Context, width: Int, height: Int): MyTargetView.AdSize? {
        return when {
            // Example: a 320x50 size that fits the screen maps to ADSIZE_320x50. A 320x60 size
            // falls through to the orientation-based size, and 320x40 returns null.
            width == BANNER_WIDTH_728 && height == BANNER_HEIGHT_90 -> MyTargetView.AdSize.ADSIZE_728x90
            width == BANNER_WIDTH_320 && height == BANNER_HEIGHT_50 -> MyTargetView.AdSize.ADSIZE_320x50
            width == BANNER_WIDTH_300 && height == BANNER_HEIGHT_250 -> MyTargetView.AdSize.ADSIZE_300x250
            height >= MIN_BANNER_HEIGHT -> {
                MyTargetView.AdSize.getAdSizeForCurrentOrientation(width, height, context)
            }
            else -> null
        }
    }

    private fun shouldUseServerAdSize(width: Int?, height: Int?): Boolean {
        return width != null && height != null
    }

    private fun isAdInScreenBounds(context: Context, width: Int, height: Int): Boolean {
        val screenWidth = myTargetScreenSizeProvider.getScreenWidth(context)
        val screenHeight = myTargetScreenSizeProvider.getScreenHeight(context)
        return width <= screenWidth && height <= screenHeight
    }

    companion object {
        private const val MIN_BANNER_HEIGHT = 50
        private const val BANNER_HEIGHT_50 = 50
        private const val BANNER_HEIGHT_90 = 90
        private const val BANNER_HEIGHT_250 = 250
        private const val BANNER_WIDTH_320 = 320
        private const val BANNER_WIDTH_300 = 300
        private const val BANNER_WIDTH_728 = 728
    }

}
