/*
 * Bitmap helpers exposed as extension and companion functions: each of the scale, mirror and
 * rotate extensions returns a new Bitmap, and getImage decodes a file path. loadSvg reads an SVG
 * asset as text and passes it through updateDesignColor. updateDesignColor swaps fixed hex colors
 * for rgb() strings that getRgb builds from the current ThemeInstance colors.
 */
package com.sdk.getidlib.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix

import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.utils.ColorUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class BitmapUtil {
	companion object {

		// Scales to a width of 400 px, keeping the aspect ratio
		fun Bitmap.scale(): Bitmap {
			val w = 400
			// For example, 800x600 gives (600/800)*400 = 300, so the result is 400x300; fractional
			// heights are truncated by toInt.
			val h = (height.toDouble() / width) * w
			return Bitmap.createScaledBitmap(this, w, h.toInt(), false)
		}

		fun Bitmap.mirrorImage(): Bitmap {
			val matrix = Matrix()
			// Scaling x by -1 flips the image left to right, and createBitmap applies the matrix
			// with filtering on.
			matrix.preScale(-1f, 1f)
			return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
		}

		fun Bitmap.rotate(degrees: Float): Bitmap = Matrix().let {
			it.postRotate(degrees)
			Bitmap.createBitmap(this, 0, 0, width, height, it, true)
		}

		fun getImage(path: String?): Bitmap? {
			// A null or empty path returns null without touching the file system.
			if (path.isNullOrEmpty()) return null
			return BitmapFactory.decodeFile(path)
		}

		fun loadSvg(name: String, context: Context): String? {
			try {
				val reader = BufferedReader(InputStreamReader(context.assets.open(name)))
				val buf = StringBuffer()
				var line: String?
				while (reader.readLine().also { line = it } != null) buf.append(line).append('\n')
				reader.close()
				return updateDesignColor(buf.toString())
			} catch (e: IOException) {
				// On a read failure, the stack trace is printed and the method returns null.
				e.printStackTrace()
			}
			return null
		}

		// Replaces the default design colors of the SVG with the theme colors
		private fun updateDesignColor(svg: String): String {
			return svg.replace("#9C77E0", getRgb(ThemeInstance.theme.accentColor, 0.9))
					.replace("#4C3B82", getRgb(ThemeInstance.theme.accentColor, 0.5))
					.replace("#30295E", getRgb(ThemeInstance.theme.accentColor, 0.4))
					.replace("#1C1341", getRgb(ThemeInstance.theme.accentColor, 0.4))
					.replace("#47DAAE", getRgb(ThemeInstance.theme.successColor, 1.0))
		}

		private fun getRgb(hex: String?, coef: Double): String {
			// A null hex throws here because of !!. Each channel is scaled by coef as a Double, so
			// red 200 with coef 0.5 becomes 100.0 in the output.
			val initColor = ColorUtils.parse(hex!!)
			val r = Color.red(initColor) * coef
			val g = Color.green(initColor) * coef
			val b = Color.blue(initColor) * coef
			return "rgb($r,$g,$b)"
		}

	}
}
