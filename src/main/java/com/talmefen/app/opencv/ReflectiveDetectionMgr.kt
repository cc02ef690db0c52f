/*
 * Checks an image for small, very bright areas with OpenCV and returns a DetectionResult holding a
 * flag and, when something is found, a Bitmap of the image. init must succeed once before either
 * detect overload does any work; until then both return a false result. Each detect overload loads
 * the image into a Mat inside withContext, passes it to detectReflection, and turns any thrown
 * error into a false result. detectReflection takes the contours found by findContours, keeps
 * those whose area falls in a set fraction of the image, and then counts pixels in the 250 to 255
 * range inside each contour's bounding box.
 */
package com.talmefen.app.opencv

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.talmefen.app.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import pi.a0_2
import pi.a_2
import pi.q_2
import pi.v_2
import pi.z_2

object ReflectiveDetectionMgr {

    /**
     * Only init sets this. A failed attempt leaves it false, so a later init call tries loading
     * again.
     */
    private var initSuccess = false

    // 在图像中面积占比小于areaMinPercent的不考虑，同时，大于areaMaxPercent的也不考虑
    private const val areaMinPercent = 0.000245
    /**
     * Worked example: if imageSize is 1,000,000, then areaMin is 245 and areaMax is 60,000. A
     * contour passes only when its area is strictly between those two values.
     */
    private const val areaMaxPercent = 0.06

    /**
     * The count must be strictly greater than this value, so a region with exactly 10 matching
     * pixels fails and 11 passes.
     */
    private const val minWhitePixelCount = 10

    /**
     * Returns true at once after any earlier success. When AppUtils.canUseOpenCv() is false it
     * returns false without trying, and that refusal is not stored, so a later call checks again.
     */
    suspend fun init(): Boolean {
        if (initSuccess) {
            return true
        }
        if (!AppUtils.canUseOpenCv()) {
            return false
        }
        initSuccess = initInner()
        return initSuccess
    }

    /**
     * Any Throwable from the loader, errors included, becomes false, so init never passes it on.
     */
    private suspend fun initInner(): Boolean {
        return try {
            withContext(Dispatchers.c()) {
                OpenCVLoader.a()
            }
        } catch (t: Throwable) {
            return false
        }
    }

    suspend fun detect(imageUri: Uri?, resolver: ContentResolver): DetectionResult {
        if (!initSuccess) {
            return DetectionResult(false)
        }
        if (imageUri == null) {
            return DetectionResult(false)
        }
        var bitmap: Bitmap? = null
        withContext(Dispatchers.c()) {
            bitmap = AppUtils.loadBitmap(
                resolver,
                imageUri
            )
        }
        // A null bitmap from AppUtils.loadBitmap ends with a false result before any Mat is
        // created.
        val loadedBitmap = bitmap ?: return DetectionResult(false)
        return try {
            var result: DetectionResult = DetectionResult(false)
            withContext(Dispatchers.c()) {
                val mat = Mat(loadedBitmap.height, loadedBitmap.width, a_2.l)
                Utils.bitmapToMat(loadedBitmap, mat)

                Imgproc.s1(mat, mat, Imgproc.COLOR_RGB2BGR)
                result = detectReflection(mat)
                mat.x0()
            }
            result
        } catch (t: Throwable) {
            DetectionResult(false)
        }
    }

    suspend fun detect(path: String?): DetectionResult {
        if (!initSuccess) {
            return DetectionResult(false)
        }

        // isEmpty is true for both null and an empty string, so a null path also stops here.
        if (TextUtils.isEmpty(path)) {
            return DetectionResult(false)
        }
        return try {
            var result: DetectionResult = DetectionResult(false)
            withContext(Dispatchers.c()) {
                val mat = Imgcodecs.imread(path)
                result = detectReflection(mat)
                mat.x0()
            }
            result
        } catch (t: Throwable) {
            DetectionResult(false)
        }
    }

    private fun detectReflection(originalImage: Mat): DetectionResult {
        // 注意 originalImage 必须是 BGR 的，默认 PC上opencv读图是 BGR，当前Android端OpenCV默认RGBA故：需要转化为bgr

        var detect = false
        // 取整个图像的大小，计算在图像中面积占比
        val imageSize = originalImage.E0() * originalImage.n()

        val grayImg = Mat()
        Imgproc.s1(originalImage, grayImg, Imgproc.COLOR_BGR2GRAY)
        val binary = Mat()

        // 在gray图像中，将像素值大于230的像素点全部 置为255
        Imgproc.Q4(
            grayImg,
            binary,
            230.0,
            255.0,
            Imgproc.THRESH_BINARY
        )
        val morphed = Mat()
        val element: Mat = Imgproc.T2(
            Imgproc.MORPH_RECT,
            a0_2(3.0, 3.0)
        )

        Imgproc.M3(
            binary,
            morphed, 3, element
        )
        // 在经过二值化和形态学处理后，寻找所有的外部轮廓
        val contours: MutableList<q_2> = ArrayList<q_2>()
        val hierarachy: Mat = Mat()

        Imgproc.findContours(morphed, contours, hierarachy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE)

        // 只考虑面积占比在 areaMinPercent 和 areaMaxPercent 之间的
        val areaMin = imageSize * areaMinPercent
        val areaMax = imageSize * areaMaxPercent

        // Each contour is checked on its own. Several can pass, and detect stays true once any one
        // of them does.
        for (contour in contours) {
            val area = Imgproc.O0(contour)
            if (area > areaMin && area < areaMax) {
                val rect = Imgproc.r0(contour)
                //按照 bounding_rect的大小，截取一个矩形区域
                val region = Mat(originalImage, rect)

                val mask = q_2()

                //OpenCV 默认的色彩空间，在加载图像的时候就已经确定了：
                // imread() 默认读到的 是BGR顺序的
                Core.s1(
                    region,  // 3 chaneels [0,255]
                    z_2(250.0, 250.0, 250.0),
                    z_2(255.0, 255.0, 255.0),
                    mask
                )

                // 在rect区域中检查是否有足够的白色像素点
                val count = Core.k0(mask)
                if (count > minWhitePixelCount) {
                    // 给图像画上一个RECT（就是在检测到的局部区域画一个框框）
                    Imgproc.p4(
                        originalImage,
                        v_2(rect.a.toDouble(), rect.b.toDouble()),
                        v_2(
                            (rect.a + rect.c).toDouble(),
                            (rect.b + rect.d).toDouble()
                        ),
                        z_2(0.0, 0.0, 255.0),
                        5
                    )
                    detect = true
                }

                region.x0()
            }
        }
        grayImg.x0()
        binary.x0()
        morphed.x0()
        hierarachy.x0()

        // The bitmap is made from originalImage after the loop, so anything drawn on it in the
        // loop is included. If the conversion yields null, the result reports false even though a
        // region passed.
        return if (detect) {
            val bitmap = toBitmap(originalImage)
            if (bitmap == null) {
                DetectionResult(false)
            } else {
                DetectionResult(detect, bitmap)
            }
        } else {
            DetectionResult(detect)
        }
    }

    /**
     * Returns null when an Exception is thrown before createBitmap returns; detectReflection maps
     * that null to a false result.
     */
    private fun toBitmap(inputMat: Mat): Bitmap? {
        var bmp: Bitmap? = null
        try {
            val rgb = Mat()
            Imgproc.s1(inputMat, rgb, Imgproc.COLOR_BGR2RGB)
            bmp = Bitmap.createBitmap(rgb.n(), rgb.E0(), Bitmap.Config.RGB_565)
            Utils.matToBitmap(rgb, bmp)
            rgb.x0()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }
}
