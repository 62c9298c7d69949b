/*
 * Binds each string of items into a character_item text view and passes taps on to whatever
 * listener is set when the tap happens, giving it the tapped view.
 */
package app.kannada.writing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import iam.learnkannad.R

/** The letters of a lesson, one text item each; a tap on an item reaches [itemClickListener]. */
class CharacterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never calls notify itself, so any code that edits items must do it.
     */
    val items = mutableListOf<String>()
    var itemClickListener: ItemClickListener? = null

    abstract class ItemClickListener {
        abstract fun onClick(v: View)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.character_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
        // The listener is read at click time, so one set after binding still gets taps; with none
        // set, taps do nothing.
        holder.itemView.setOnClickListener { itemClickListener?.onClick(it) }
    }

    override fun getItemCount() = items.size
}
