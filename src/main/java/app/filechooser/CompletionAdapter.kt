/*
 * Supplies autocomplete suggestions for a text field from a word history kept in SharedPreferences
 * under "comp" as newline-separated entries. The constructor loads that history into items. On its
 * first pass the filter snapshots items into sourceItems, matches only the last typed word
 * case-insensitively and publishes the matches back into items. getItem returns the chosen word
 * after the earlier text and before a space, so picking a suggestion replaces only the word being
 * typed. saveToHistory moves the query's words to the front, clears the snapshot so the next
 * filter pass copies the new list, and persists it.
 */
package app.filechooser

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.fentavio.greenshark.R
import java.util.Locale

class CompletionAdapter(context: Context, val pref: SharedPreferences) : BaseAdapter(), Filterable {
    val inflater: LayoutInflater
    var itemFilter: ItemFilter? = null
    /**
     * Guards the copying and replacing of sourceItems and items, which the filter's worker thread
     * and saveToHistory both touch.
     */
    val lock = Object()
    var prefix = ""
    var sourceItems: ArrayList<String>? = null
    var items = ArrayList<String>()

    init {
        val completion = pref.getString("comp", null) ?: ""
        for (entry in completion.split("\n").toTypedArray()) {
            if (entry.isNotEmpty()) items.add(entry)
        }
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        // For the query "cd ho" and the item "home", this returns "cd home ".
        return "$prefix${items[position]} "
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v: TextView? = convertView as TextView?
        if (v == null) v = inflater.inflate(
            R.layout.nm_spinner_drop_down_item,
            parent,
            false
        ) as TextView?
        v!!.text = items[position]
        return v
    }

    override fun getFilter(): Filter {
        var filter = itemFilter
        if (filter == null) {
            filter = ItemFilter()
            itemFilter = filter
        }
        return filter
    }

    /** Puts each word of query first in the history (once) and saves it under "comp". */
    fun saveToHistory(query: String) {
        val history: ArrayList<String>
        synchronized(lock) {
            // Starts from the unfiltered snapshot when there is one, so words hidden by the
            // current filter are not lost.
            history = ArrayList(sourceItems ?: items)
            // Walking the words backwards and inserting each at index 0 keeps them in query order:
            // for "a b", b is inserted first and then a, giving [a, b, ...].
            for (word in query.split(" ").reversed()) {
                if (word.isEmpty()) continue
                // Removing matches regardless of case leaves one entry per word, even when the
                // query repeats it.
                history.removeAll { it.equals(word, ignoreCase = true) }
                history.add(0, word)
            }
            sourceItems = null
            items = history
        }
        pref.edit().putString("comp", history.joinToString("\n")).apply()
    }

    inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val result = FilterResults()
            var source = sourceItems
            // The snapshot is taken only when none exists, which is before the first filter pass
            // after loading or after saveToHistory.
            if (source == null) {
                source = ArrayList(items)
                synchronized(lock) { sourceItems = source }
            }
            val q = constraint?.toString() ?: ""
            // Text up to the last space is kept as a prefix; only the word being typed is matched
            val spacePos = q.lastIndexOf(' ')
            prefix = if (spacePos == -1) "" else q.substring(0, spacePos + 1)
            // Empty query or one ending in a space shows the whole snapshot. For "cd " spacePos
            // is 2 and length 3.
            if (q.length == spacePos + 1) {
                val list: ArrayList<String>
                synchronized(lock) {
                    list = ArrayList(source)
                }
                result.values = list
                result.count = list.size
            } else {
                // For "cd Ho", spacePos is 2 and cur is "HO", which matches "home".
                val cur = q.uppercase(Locale.ENGLISH).substring(spacePos + 1)
                val copy: ArrayList<String>
                synchronized(lock) {
                    copy = ArrayList(source)
                }
                val newValues = ArrayList<String>()
                for (item in copy) {
                    if (item.uppercase(Locale.ENGLISH).contains(cur)) newValues.add(item)
                }
                result.values = newValues
                result.count = newValues.size
            }
            return result
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            items = results.values as ArrayList<String>? ?: ArrayList()
            // An empty result invalidates the data set instead of just notifying a change.
            if (results.count > 0) notifyDataSetChanged()
            else notifyDataSetInvalidated()
        }
    }
}
