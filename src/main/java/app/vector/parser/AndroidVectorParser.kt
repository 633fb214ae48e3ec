/*
 * Reads float attributes from a vector XML resource and collects the configuration-change flags of
 * each TypedArray it reads. config lives in the constructor, so it is part of data-class equality
 * and changes as reads are made.
 */
package app.vector.parser

import android.content.res.TypedArray

import androidx.compose.ui.graphics.vector.g

import app.xml.AttributeChecker

import org.xmlpull.v1.XmlPullParser

data class AndroidVectorParser(
    val xmlParser: XmlPullParser,
    private var config: Int = 0
) {
    val groups = g()

    /**
     * Falls back to defaultValue when the parser's current tag lacks the named attribute, but
     * still records the array's changing configurations either way.
     */
    fun readFloat(array: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        val isExists = AttributeChecker.hasAttribute(xmlParser, name)
        val result = if (isExists) {
            array.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        addConfig(array.changingConfigurations)
        return result
    }

    private fun addConfig(changes: Int) {
        // A bitwise OR, so flags only ever build up across reads: reading arrays whose flags are
        // 0x1 and 0x4 leaves config at 0x5.
        config = changes or config
    }
}
