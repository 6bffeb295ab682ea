package unnamed

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pririvio.R
import com.pririvio.base.api.model.CommentData
import com.pririvio.base.api.model.TopComment
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Adapter for Comments area
 */
class CommentAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CommentActionListener {

        fun onLikeClick(comment: CommentData)
        fun onReportClick(comment: CommentData)
        fun onItemClick(comment: CommentData)

    }

    // Array of comment data
    var comments = mutableListOf<CommentData>()
    /**
     * The ids of the comments shown: addComment and each page of the list fill it, and a first page
     * replaces it with the list. Assigning comments alone leaves it stale.
     */
    var commentsById = hashMapOf<Long?, CommentData>()
    var listener: CommentActionListener? = null
    // Censor bad words
    val censorMap = hashMapOf(
        "fuck" to "****",
        "shit" to "****",
        "pussy" to "****",
        "ass" to "****",
        "asshole" to "****",
        "bitch" to "****",
        "whore" to "****",
        "cunt" to "****",
        "bastard" to "****",
        "fuckbitch" to "****",
        "motherfucker" to "****",
        "fucker" to "****",
        "dickhole" to "****",
        "motherfucking" to "****",
        "fucking" to "****",
        "gangbang" to "****",
        "spankbang" to "****")
    // Add comment to list of display comments, right after the top comments
    fun addComment(comment: CommentData) {
        // Duplicate ids are ignored, so this depends on commentsById staying in step with
        // comments.
        if (commentsById.containsKey(comment.id)) return
        // A null topComment counts as 0. The insert index is the number of top comments, which
        // lands right after them only while they sit at the head of the list. With 2 top comments
        // first, the new comment goes to index 2.
        val candidateComments = comments.filter { (it.topComment ?: 0) > TopComment.NORMAL.top }
        comments.add(candidateComments.size, comment)
        commentsById[comment.id] = comment
        // Full rebind, since the insert position varies with how many top comments exist.
        notifyDataSetChanged()
    }

    /**
     * Convert a word to spannableString.
     * Word is a part of a sentence, normally is separated by space.
     * Each item is separated by space in comment content.
     */
    @SuppressLint("DefaultLocale")
    fun toSpannable(item: String): SpannableString {
        // A tagged item, highlighted as blue
        if (item.startsWith("@") || item.startsWith("#")) {
            val spannableString = SpannableString(item)
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue4)),
                0,
                item.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableString
        }
        // A hyperlink-ish
        if (item.startsWith("http://") || item.startsWith("https://")) {
            // Google Play Store links stay plain text
            if (item.startsWith("https://play.google.com/store")) return SpannableString(item)

            val spannableString = SpannableString(item)
            // Apply gesture get triggered when click on Hyperlink
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item)).apply {
                            // NEW_TASK is needed when context is not an Activity; starting an
                            // activity from such a context without it throws.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        }
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // If no app handles the URL, the click does nothing beyond logging.
                        e.printStackTrace()
                    }
                }
            }
            spannableString.setSpan(clickableSpan, 0, item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val spannableColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue4))
            spannableString.setSpan(spannableColor, 0, item.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }
        // Not a special word/ hyperlink/ hyper-tag: replace it if it is a censored word
        return censorMap[item.lowercase(Locale.getDefault())]?.let { censoredWord ->
            SpannableString(censoredWord)
        } ?: SpannableString(item)
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    /** The id of the last comment shown, sent with a load-more request (0 when none). */
    fun lastCommentId(): Int = comments.lastOrNull()?.id?.toInt() ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe while onCreateViewHolder builds only CommentViewHolder.
        val commentHolder = holder as CommentViewHolder
        if (position < comments.size) {
            val commentData = comments[position]
            // Set user's avatar
            commentData.avatarUrl.let {
                // Set explicitly so a recycled holder never keeps another row's avatar.
                if (it.isNullOrBlank()) {
                    // A load still pending for the holder's last comment would replace the default.
                    Glide.with(context).clear(commentHolder.userAvatar)
                    commentHolder.userAvatar.setImageResource(R.drawable.user_avatar_default)
                }
                else Glide.with(context)
                    .load(commentData.avatarUrl)
                    .placeholder(R.drawable.user_avatar_default)
                    .into(commentHolder.userAvatar)
            }
            // Set user's name for this comment
            commentHolder.userName.text = commentData.username ?: ""

            // Set comment's content
            // Create builder to append each item to it
            val commentContentBuilder = SpannableStringBuilder()
            (commentData.comment ?: "").let {
                // Split comment into items (separated by space)
                it.split(" ").forEach { item ->
                    // Handle line breaks, will be merged into a single line if not handled
                    if (item.contains("\n")) {
                        // "a\nb" yields "a" and "b", joined back with one line break and then one
                        // space. Blank lines survive as empty strings.
                        val lines = item.split("\n")
                        // Each line will be converted as a spannable item
                        lines.forEachIndexed { lineIndex, line ->
                            commentContentBuilder.append(toSpannable(line))
                            // Only append line-break for any next line in its own line-break
                            if (lineIndex < lines.size - 1) commentContentBuilder.append("\n")
                        }
                        commentContentBuilder.append(" ")
                    }
                    else {
                        // Create spannable item and append to comment content
                        commentContentBuilder.append(toSpannable(item))
                        // Every item, including the last, gets a trailing space, so the text
                        // always ends with a space.
                        commentContentBuilder.append(" ")
                    }
                }
            }
            commentHolder.commentText.text = commentContentBuilder
            // ClickableSpan clicks only fire with LinkMovementMethod set on the TextView.
            commentHolder.commentText.movementMethod = LinkMovementMethod.getInstance()
            // Set comment's like count
            commentHolder.likeCount.text = ""
            // The text was cleared just above for recycled holders, so a null, zero or negative
            // count shows blank.
            commentData.totalLike?.let {
                if (it > 0) {
                    try {
                        commentHolder.likeCount.text = it.toString()
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // Set comment's create date; a null createdAt shows none, not a recycled row's date.
            commentHolder.commentDate.text = ""
            commentData.createdAt?.let {
                commentHolder.commentDate.text = if (it.isNotBlank()) {
                    var createDateStr = ""
                    try {
                        // The 'Z' is a quoted literal, not a zone, hence the explicit UTC zone.
                        // Input without milliseconds fails to parse and shows an empty date.
                        val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                        utcFormat.timeZone = TimeZone.getTimeZone("UTC")
                        // UTC date on comment data
                        val date: Date? = utcFormat.parse(it)
                        date?.let { validDate ->
                            val localFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                            localFormat.timeZone = TimeZone.getDefault()
                            // convert date from UTC to local time zone
                            createDateStr = localFormat.format(validDate)
                        }
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                    createDateStr
                }
                else {
                    ""
                }
            }

            val itemActionColorId =
                if (commentData.isLike == true) R.color.item_comment_action_like_color
                else R.color.item_comment_action_unlike_color

            commentHolder.likeButton.setTextColor(ContextCompat.getColor(context, itemActionColorId))
            // The listener is read at click time, so setting it after binding still works; while
            // it is null, clicks are ignored.
            commentHolder.likeButton.setOnClickListener { listener?.onLikeClick(commentData) }

            // Visually disable report icon if user has reported for this comment
            if (commentData.isReport == true) {
                // A listener is always replaced on bind, so a recycled holder never keeps another
                // comment's report action.
                commentHolder.reportLayout.setOnClickListener(NoOpClickListener)
                commentHolder.reportStatus.text = context.getString(R.string.report_comment_inactive)
            }
            // Add gesture listener to report layout
            else {
                commentHolder.reportLayout.setOnClickListener { listener?.onReportClick(commentData) }
                commentHolder.reportStatus.text = context.getString(R.string.report_comment_active)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false)
        return CommentViewHolder(view)
    }

    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: RelativeLayout = itemView.findViewById(ViewIds.rl_content)
        val userAvatar: CircleImageView = itemView.findViewById(ViewIds.user_ava)
        val userName: TextView = itemView.findViewById(ViewIds.user_name)
        val commentText: TextView = itemView.findViewById(ViewIds.comment)
        val likeCount: TextView = itemView.findViewById(ViewIds.tv_like_count)
        val likeButton: TextView = itemView.findViewById(ViewIds.btn_like)
        val commentDate: TextView = itemView.findViewById(ViewIds.comment_date)
        val reportLayout: RelativeLayout = itemView.findViewById(ViewIds.rl_report_comment)
        val reportStatus: TextView = itemView.findViewById(ViewIds.report_comment_status)
    }
}
