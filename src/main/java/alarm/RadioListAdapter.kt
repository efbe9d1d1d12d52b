/*
 * Binds a nullable list of Radio items to rows of list_item_radio and leaves the reaction to a
 * chosen radio to subclasses through onRadioSelected. On each bind, the row's radio is compared by
 * name with the player's current radio and with the alarm radio to set the logo animation, the
 * spacer and the alarm icon. Each row's `more` view carries the bound position and radio as tags.
 * ViewHolder registers the adapter as that view's context menu listener, so onCreateContextMenu
 * reads the radio back from those tags.
 */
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
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import com.obsanex.onairradio.App
import com.obsanex.onairradio.R
import com.obsanex.onairradio.data.db.model.Radio

import java.util.Objects

abstract class RadioListAdapter @JvmOverloads constructor(
    var radios: List<Radio>? = null
) : RecyclerView.Adapter<RadioListAdapter.ViewHolder>(), View.OnCreateContextMenuListener {

    /**
     * This value is read once, when the adapter is created. onBindViewHolder compares against it,
     * while onCreateContextMenu reads App.prefs.alarmRadio again each time.
     */
    var alarmRadio = App.prefs.alarmRadio

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_radio, parent, false)
        return ViewHolder(itemView, this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list must be non-null here; getItemCount() returns 0 for a null list, so
        // RecyclerView requests no binds then.
        val radio = radios!![position]

        // Pick the request manager of the fragment or activity that hosts the item view
        val view: View = holder.itemView
        val requestManager = Glide.with(view)

        // Load the logo into the image view, scaled like its scale type
        val logoUrl = radio.logo_url
        val logo: ImageView = holder.logo
        requestManager.load(logoUrl).into(logo)

        // Rows match the current radio by name only, so two radios sharing a name are both treated
        // as playing.
        if (App.radioPlayer.currentRadio()?.name.equals(radio.name)) {
            if (App.radioPlayer.isPlaying()) {
                // A paused animator resumes instead of restarting, and a running one is left
                // alone, so rebinding the playing row does not restart its animation.
                if (holder.logoWrapper.animator.isPaused) {
                    holder.logoWrapper.animator.resume()
                }
                else if (!holder.logoWrapper.animator.isStarted) {
                    holder.logoWrapper.animator.start()
                }
            }
            else {
                holder.logoWrapper.animator.pause()
            }
            holder.space.visibility = android.view.View.VISIBLE
        }
        else {
            // Other rows end their animator, since a recycled holder may come from the row that
            // was playing.
            holder.logoWrapper.animator.end()
            holder.space.visibility = android.view.View.GONE
        }

        holder.logo.background?.setColorFilter(radio.background, PorterDuff.Mode.MULTIPLY)

        holder.name.text = radio.name

        holder.itemView.setOnClickListener(RadioClickListener(this, radio))

        // INVISIBLE keeps the alarm icon's space in the layout, whereas the favorite icon uses
        // GONE and frees its space.
        holder.alarm.visibility = if (alarmRadio?.name.equals(radio.name)) android.view.View.VISIBLE else android.view.View.INVISIBLE
        // The listener registered on `more` receives this view, and reads these tags back from it.
        holder.more.setTag(R.id.radioListPosition, position)
        holder.more.setTag(R.id.radio, radio)
        holder.favorite.visibility = if (radio.favorite) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun getItemCount() = radios?.size ?: 0

    override fun getItemId(position: Int): Long {
        // Two radios with the same stream URL get the same id. With a null list the position is
        // used, though getItemCount() then reports no items.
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

        // Set in onBindViewHolder(). The cast throws if this view was never bound.
        val radio = view.getTag(R.id.radio) as Radio

        menu.setHeaderTitle(radio.name)

        // Each item uses one string resource as both id and title, so a handler can switch on the
        // resource id. The favorite and alarm items pick their add or remove variant from the
        // current state.
        menu.add(0, if (radio.favorite) R.string.remove_from_favorites else R.string.add_to_favorites, 0, if (radio.favorite) R.string.remove_from_favorites else R.string.add_to_favorites)
        menu.add(0, R.string.go_to_website, 0, R.string.go_to_website)
        // Play is offered unless this radio is the current one and is already playing.
        if (radio.name != App.radioPlayer.currentRadio()?.name || !App.radioPlayer.isPlaying()) {
            menu.add(0, R.string.play, 0, R.string.play)
        }
        menu.add(0, if (radio.name != App.prefs.alarmRadio?.name) R.string.set_for_alarm else R.string.remove_for_alarm, 0, if (radio.name != App.prefs.alarmRadio?.name) R.string.set_for_alarm else R.string.remove_for_alarm)
    }

    /**
     * The given listener is registered for context menus on `more`, which is how the adapter's
     * onCreateContextMenu is reached.
     */
    class ViewHolder(view: View, listener: View.OnCreateContextMenuListener) : RecyclerView.ViewHolder(view) {
        val space: View = view.findViewById(R.id.space)
        val logo: AppCompatImageView = view.findViewById(R.id.logo)
        val logoWrapper: LogoAnimator = LogoAnimator(logo)
        val name: TextView = view.findViewById(R.id.name)
        val alarm: AppCompatImageView = view.findViewById(R.id.alarm)
        val favorite: AppCompatImageView = view.findViewById(R.id.favorite)
        val more: AppCompatImageView = view.findViewById(R.id.more)

        init {
            more.setOnCreateContextMenuListener(listener)
            more.setOnClickListener(ContextMenuClickListener.INSTANCE)
        }

        companion object {
            const val TYPE_ITEM = 0
        }
    }
}
