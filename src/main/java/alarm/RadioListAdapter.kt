package alarm

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.q_2
import androidx.recyclerview.widget.RecyclerView

import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio

import java.util.Objects

abstract class RadioListAdapter @JvmOverloads constructor(
    var radios: List<Radio>? = null
) : RecyclerView.e_2<RadioListAdapter.ViewHolder>(), View.OnCreateContextMenuListener {

    /**
     * Read once when the adapter is created, so rows show this radio until the field is
     * reassigned, while the context menu reads the preference afresh each time.
     */
    var alarmRadio = App.prefs.alarmRadio()

    override fun e(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_radio, parent, false)
        return ViewHolder(itemView, this)
    }

    override fun d(holder: ViewHolder, position: Int) {
        val radio = radios!![position]

        // Pick the request manager of the fragment or activity that hosts the item view
        var view: View = holder.a_5
        val context: Context? = view.context
        Objects.requireNonNull(
            context,
            "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed)."
        )
        val retriever: q3.j_2 = x2.b_2.b(context).w
        Objects.requireNonNull(retriever)
        val requestManager: x2.f_2
        // Whenever x3.j_2.g() holds, the request is tied to the application context rather than to
        // a fragment or activity.
        if (!x3.j_2.g()) {
            Objects.requireNonNull(view.context, "Unable to obtain a request manager for a view without a Context")
            val activity: Activity? = q3.j_2.a(view.context)
            if (activity != null) {
                if (activity is y0.g_2) {
                    // The map is cleared before it is filled and again after the walk, so no views
                    // or fragments from an earlier bind are kept.
                    retriever.w.clear()
                    q3.j_2.c(activity.C().M(), retriever.w)
                    val content: View? = activity.findViewById(android.R.id.content)
                    var fragment: androidx.fragment.app.k_2? = null
                    // Climb from the item view towards the activity's content view until a view
                    // mapped to a fragment is found. The walk also stops when a parent is not a
                    // View, and the activity is then used.
                    while (view != content) {
                        fragment = retriever.w.getOrDefault(view, null)
                        if (fragment != null || view.parent !is View) {
                            break
                        }
                        view = view.parent as View
                    }
                    retriever.w.clear()
                    if (fragment != null) {
                        Objects.requireNonNull(
                            fragment.s(),
                            "You cannot start a load on a fragment before it is attached or after it is destroyed"
                        )
                        requestManager = if (x3.j_2.g()) {
                            retriever.f(fragment.s().applicationContext)
                        } else {
                            val fragmentManager: q_2 = fragment.r()
                            retriever.k(fragment.s(), fragmentManager, fragment, fragment.P())
                        }
                    } else {
                        requestManager = retriever.g(activity)
                    }
                } else {
                    retriever.x.clear()
                    retriever.b(activity.fragmentManager, retriever.x)
                    val content: View? = activity.findViewById(android.R.id.content)
                    var fragment: Fragment? = null
                    while (view != content) {
                        fragment = retriever.x.getOrDefault(view, null)
                        if (fragment != null || view.parent !is View) {
                            break
                        }
                        view = view.parent as View
                    }
                    retriever.x.clear()
                    if (fragment == null) {
                        requestManager = retriever.e(activity)
                    } else {
                        // A platform fragment found in the walk must still have an activity, or
                        // the load is refused.
                        if (fragment.activity == null) {
                            throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                        }
                        requestManager = if (!x3.j_2.g()) {
                            val childFragmentManager: FragmentManager = fragment.childFragmentManager
                            retriever.d(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                        } else {
                            retriever.f(fragment.activity.applicationContext)
                        }
                    }
                }
            } else {
                requestManager = retriever.f(view.context.applicationContext)
            }
        } else {
            requestManager = retriever.f(view.context.applicationContext)
        }

        // Load the logo into the image view, scaled like its scale type
        val logoUrl = radio.logo_url
        Objects.requireNonNull(requestManager)
        val request = com.bumptech.glide.b_2<Drawable>(requestManager.r, requestManager, Drawable::class.java, requestManager.s)
        request.W = logoUrl
        request.Y = true
        val logo: ImageView = holder.logo
        x3.j_2.a()
        Objects.requireNonNull(logo, "Argument must not be null")
        // Options from the scale type are added only when t3.a_2.e(request.r, 2048) is false,
        // request.E is set and the view has a scale type. Otherwise the request is used unchanged.
        val options: t3.a_2<*> = if (!t3.a_2.e(request.r, 2048) && request.E && logo.scaleType != null) {
            when (logo.scaleType) {
                ImageView.ScaleType.CENTER_CROP -> request.b_5().f(k3.k_2.c, k3.h_2())
                ImageView.ScaleType.CENTER_INSIDE -> request.b_5().f(k3.k_2.b, k3.i_2()).also { it.P = true }
                ImageView.ScaleType.FIT_CENTER,
                ImageView.ScaleType.FIT_START,
                ImageView.ScaleType.FIT_END -> request.b_5().f(k3.k_2.a, k3.p_2()).also { it.P = true }
                // FIT_XY uses the same options as CENTER_INSIDE.
                ImageView.ScaleType.FIT_XY -> request.b_5().f(k3.k_2.b, k3.i_2()).also { it.P = true }
                else -> request
            }
        } else {
            request
        }
        val glideContext: x2.d_2 = request.U
        val transcodeClass: Class<*> = request.T
        Objects.requireNonNull(glideContext.c)
        // A Bitmap transcode class gets a u3.b_2 target. Any other class must be a Drawable type,
        // or this throws.
        val target: u3.e_2<ImageView, Drawable> = if (Bitmap::class.java.equals(transcodeClass)) {
            @Suppress("UNCHECKED_CAST")
            u3.b_2(logo) as u3.e_2<ImageView, Drawable>
        } else {
            if (!Drawable::class.java.isAssignableFrom(transcodeClass)) {
                throw IllegalArgumentException("Unhandled class: $transcodeClass, try .as*(Class).transcode(ResourceTranscoder)")
            }
            u3.d_2(logo)
        }
        request.t(target, null, options, x3.e_2.a)

        // Rows are matched to the player by name. The animation is paused rather than ended when
        // playback stops, so it resumes from the same point.
        if (App.radioPlayer.currentRadio()?.name.equals(radio.name)) {
            if (App.radioPlayer.isPlaying()) {
                if ((holder.logoWrapper.t as ObjectAnimator).isPaused) {
                    (holder.logoWrapper.t as ObjectAnimator).resume()
                }
                else if (!(holder.logoWrapper.t as ObjectAnimator).isStarted) {
                    (holder.logoWrapper.t as ObjectAnimator).start()
                }
            }
            else {
                (holder.logoWrapper.t as ObjectAnimator).pause()
            }
            holder.space.visibility = android.view.View.VISIBLE
        }
        else {
            (holder.logoWrapper.t as ObjectAnimator).end()
            holder.space.visibility = android.view.View.GONE
        }

        // Tints the logo background with the radio's colour. A logo with no background is left
        // alone.
        holder.logo.background?.setColorFilter(radio.background, PorterDuff.Mode.MULTIPLY)

        holder.name.text = radio.name

        holder.a_5.setOnClickListener(RadioClickListener(this, radio))

        // INVISIBLE keeps the alarm icon's space, while the favourite icon below collapses with
        // GONE.
        holder.alarm.visibility = if (alarmRadio?.name.equals(radio.name)) android.view.View.VISIBLE else android.view.View.INVISIBLE
        // The context menu listener is shared by all rows, so it reads the radio back from these
        // tags on the view that was pressed.
        holder.more.setTag(R.id.radioListPosition, position)
        holder.more.setTag(R.id.radio, radio)
        holder.favorite.visibility = if (radio.favorite) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun a() = radios?.size ?: 0

    override fun b(position: Int): Long {
        // Two radios with the same stream URL get the same id. With a null list the position is
        // used, though a() then reports no items.
        return radios?.let { it[position].stream_url.hashCode().toLong() } ?: position.toLong()
    }

    abstract fun onRadioSelected(radio: Radio)

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        view: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        if (view == null || menu == null) {
            return
        }

        // Set in d(). The cast throws if this view was never bound.
        val radio = view.getTag(R.id.radio) as Radio

        menu.setHeaderTitle(radio.name)

        // Each item id is the same string resource as its title.
        menu.add(0, if (radio.favorite) R.string.remove_from_favorites else R.string.add_to_favorites, 0, if (radio.favorite) R.string.remove_from_favorites else R.string.add_to_favorites)
        menu.add(0, R.string.go_to_website, 0, R.string.go_to_website)
        // Play is left out only while this radio is the current one and playing.
        if (radio.name != App.radioPlayer.currentRadio()?.name || !App.radioPlayer.isPlaying()) {
            menu.add(0, R.string.play, 0, R.string.play)
        }
        menu.add(0, if (radio.name != App.prefs.alarmRadio()?.name) R.string.set_for_alarm else R.string.remove_for_alarm, 0, if (radio.name != App.prefs.alarmRadio()?.name) R.string.set_for_alarm else R.string.remove_for_alarm)
    }

    class ViewHolder(view: View, listener: View.OnCreateContextMenuListener) : RecyclerView.a0_2(view) {
        val space: View = view.findViewById(R.id.space)
        val logo: AppCompatImageView = view.findViewById(R.id.logo)
        val logoWrapper: androidx.appcompat.widget.u_2 = androidx.appcompat.widget.u_2(logo)
        val name: TextView = view.findViewById(R.id.name)
        val alarm: AppCompatImageView = view.findViewById(R.id.alarm)
        val favorite: AppCompatImageView = view.findViewById(R.id.favorite)
        val more: AppCompatImageView = view.findViewById(R.id.more)

        init {
            more.setOnCreateContextMenuListener(listener)
            more.setOnClickListener(ContextMenuClickListener)
        }

        companion object {
            const val TYPE_ITEM = 0
        }
    }
}
