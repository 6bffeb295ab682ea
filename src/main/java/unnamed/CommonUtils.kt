/*
 * Holds small stateless inline helpers that build strings from fixed pieces, create maps, bundles
 * and lists, do simple arithmetic, and apply a lambda to one array element after an unsigned
 * conversion. Each helper stands alone. The builder-based ones append to a StringBuilder, either
 * passed in or created with a starting capacity, and return the builder or its text.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.util.Log
import com.pririvio.mainapp.main.MainActivity

import kotlin.math.roundToInt

object CommonUtils {
    /**
     * The caller's builder keeps the appended text, and the returned string covers its whole
     * contents, not just the two new pieces.
     */
    inline fun appendTwo(stringBuilder: StringBuilder, string1: String, string2: String): String {
        return stringBuilder.append(string1).append(string2).toString()
    }

    inline fun appendThree(stringBuilder: StringBuilder, string1: String, string2: String, string3: String): String {
        return stringBuilder.append(string1).append(string2).append(string3).toString()
    }

    /**
     * The capacity only presizes the buffer; longer text still makes it grow.
     */
    inline fun newSizedBuilderWithInts(initialCapacity: Int, string1: String, number1: Int, string2: String, number2: Int): StringBuilder {
        return StringBuilder(initialCapacity).append(string1).append(number1).append(string2).append(number2)
    }

    inline fun newSizedBuilderWithStrings(initialCapacity: Int, string1: String, string2: String, string3: String, string4: String): StringBuilder {
        return StringBuilder(initialCapacity).append(string1).append(string2).append(string3).append(string4)
    }

    inline fun newBuilder(string: String): StringBuilder {
        return StringBuilder().append(string)
    }

    inline fun newBuilderWithInt(string1: String, number: Int, string2: String): StringBuilder {
        return StringBuilder().append(string1).append(number).append(string2)
    }

    inline fun newBuilderPair(string1: String, string2: String): StringBuilder {
        return StringBuilder().append(string1).append(string2)
    }

    /**
     * Any list already under the key is replaced; in a LinkedHashMap a replaced key keeps its old
     * position, while a new key goes last.
     */
    fun <K, T> putNewListInLinkedMap(map: LinkedHashMap<K, ArrayList<T>>, key: K): ArrayList<T> {
        val list = mutableListOf<T>()
        // The cast holds because mutableListOf returns an ArrayList on the JVM.
        map[key] = list as ArrayList<T>
        return list
    }

    /**
     * Example: "a".hashCode() is 97, so number1 1 and number2 31 give (97 + 1) * 31 = 3038; large
     * results wrap around Int.
     */
    inline fun hashMultiply(string: String, number1: Int, number2: Int): Int {
        return (string.hashCode() + number1) * number2
    }

    fun <K, T> putNewListInMap(map: MutableMap<K, ArrayList<T>>, key: K): ArrayList<T> {
        val list = mutableListOf<T>()
        map[key] = list as ArrayList<T>
        return list
    }

    fun newSingleEntryMap(key: String, value: String): HashMap<String, String> {
        return hashMapOf<String, String>().also { it[key] = value }
    }

    inline fun restoreCanvasToCount(number1: Int, canvas: Canvas, number2: Int, number3: Int) {
        canvas.restoreToCount(number2)
    }

    inline fun logWarning(initialCapacity: Int, string: String, number: Int, tag: String) {
        Log.w(tag, StringBuilder(initialCapacity).append(string).append(number).toString())
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    inline fun putStringPref(sharedPreferences: SharedPreferences, key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * The label comes only from the string resource looked up through the activity.
     */
    inline fun setTextFromResource(textView: TextView, text: String, activity: MainActivity, stringId: Int) {
        textView.setText(activity.getString(stringId))
    }

    inline fun describeFragment(type: String, fragment: Fragment) {
        "$type${fragment}"
    }

    /**
     * Returns nothing; only the passed builder changes.
     */
    inline fun appendFour(stringBuilder: StringBuilder, string1: String, string2: String, string3: String, string4: String) {
        stringBuilder.append(string1).append(string2).append(string3).append(string4)
    }

    /**
     * Negative numbers wrap: addUInt(5u, -1) adds 4294967295u, which overflows back to 4u.
     */
    inline fun addUInt(u1: UInt, number: Int): UInt {
        return u1 + number.toUInt()
    }

    inline fun newBundle(key: String, value: String): Bundle {
        return Bundle().also { bundle ->
            bundle.putString(key, value)
        }
    }

    /**
     * An index outside the sequence throws before the function runs.
     */
    inline fun applyToCharAt(charSequence: CharSequence, index: Int, function: (Char) -> Any): Any {
        return function(charSequence[index])
    }

    /**
     * Example: (10 - 2) * 0.5 + 1 gives 5.0.
     */
    inline fun scaleOffsetFloat(number1: Float, number2: Float, number3: Float, number4: Float): Float {
        return (number1 - number2) * number3 + number4
    }

    /**
     * Multiplication happens before integer division, so 7 * 3 / 2 + 1 is 21 / 2 + 1 = 11; the
     * product can overflow Int first, and a zero divisor throws ArithmeticException.
     */
    inline fun scaleDivideOffset(number1: Int, number2: Int, number3: Int, number4: Int): Int {
        return number1 * number2 / number3 + number4
    }

    /**
     * Bytes are read as unsigned, so -1 reaches the function as 255u.
     */
    inline fun applyToUByte(array: ByteArray, index: Int, function: (UByte) -> Any): Any {
        return function(array[index].toUByte())
    }

    /**
     * Negative ints become large unsigned values; for example, -1 becomes 4294967295u.
     */
    inline fun applyToUInt(array: IntArray, index: Int, function: (UInt) -> Any): Any {
        return function(array[index].toUInt())
    }

    inline fun applyToULong(array: LongArray, index: Int, function: (ULong) -> Any): Any {
        return function(array[index].toULong())
    }

    inline fun applyToUShort(array: ShortArray, index: Int, function: (UShort) -> Any): Any {
        return function(array[index].toUShort())
    }

    inline fun formatStrInt(initialCapacity: Int, string: String, number: Int): String {
        return StringBuilder(initialCapacity).append(string).append(number).toString()
    }

    inline fun formatStrIntStrInt(initialCapacity: Int, string1: String, number1: Int, string2: String, number2: Int): String {
        return StringBuilder(initialCapacity).append(string1).append(number1).append(string2).append(number2).toString()
    }

    inline fun formatStrLong(initialCapacity: Int, string: String, number: Long): String {
        return StringBuilder(initialCapacity).append(string).append(number).toString()
    }

    inline fun formatStrLongStr(initialCapacity: Int, string1: String, number: Long, string2: String): String {
        return StringBuilder(initialCapacity).append(string1).append(number).append(string2).toString()
    }

    inline fun formatStrStr(initialCapacity: Int, string1: String, string2: String): String {
        return StringBuilder(initialCapacity).append(string1).append(string2).toString()
    }

    inline fun formatStrStrStr(initialCapacity: Int, string1: String, string2: String, string3: String): String {
        return StringBuilder(initialCapacity).append(string1).append(string2).append(string3).toString()
    }

    /**
     * getDimension already returns pixels as a float; roundToInt rounds halves up, so 10.5 becomes
     * 11.
     */
    inline fun dimenToPixels(context: Context, id: Int): Int {
        return ((context.resources.getDimension(id) as Number).toFloat().roundToInt())
    }

    inline fun formatFourStrings(initialCapacity: Int, string1: String, string2: String, string3: String, string4: String): String {
        return StringBuilder(initialCapacity).append(string1).append(string2).append(string3).append(string4).toString()
    }

    /**
     * The simple name appears twice: String with "<" and ">" gives "String<String>"; anonymous
     * classes have an empty simple name.
     */
    inline fun appendSimpleNames(klass: Class<*>, stringBuilder: StringBuilder, string1: String, string2: String): String {
        return stringBuilder.append(klass.simpleName).append(string1).append(klass.simpleName).append(string2).toString()
    }

    inline fun concatInt(string: String, number: Int): String {
        return string + number
    }

    inline fun concatIntStr(string1: String, number: Int, string2: String): String {
        return string1 + number + string2
    }

    inline fun concatStrIntStrInt(string1: String, number1: Int, string2: String, number2: Int): String {
        return string1 + number1 + string2 + number2
    }

    inline fun concatLong(string: String, number: Long): String {
        return string + number
    }

    /**
     * The Uri is added in its toString form.
     */
    inline fun concatUri(string: String, uri: Uri): String {
        return string + uri
    }

    inline fun concatFragmentStr(string1: String, fragment: Fragment, string2: String): String {
        return string1 + fragment + string2
    }

    inline fun concatStrings(string1: String, string2: String): String {
        return string1 + string2
    }

    // A null string counts as "null", like String.valueOf
    inline fun lengthPlus(string: String?, number: Int): Int {
        return string.toString().length + number
    }

    inline fun concatThreeStrings(string1: String, string2: String, string3: String): String {
        return string1 + string2 + string3
    }

    /**
     * Like appendTwo, the passed builder keeps the text, and its whole buffer is returned as a
     * string.
     */
    inline fun appendIntAndString(stringBuilder: StringBuilder, number: Int, string: String): String {
        return stringBuilder.append(number).append(string).toString()
    }
}
