package alarm

import androidx.lifecycle.Observer
import com.obsanex.onairradio.data.db.model.Radio

class ListUpdater(private val fragment: RadioListFragment, private val kind: Int) :
    Observer<List<Radio>> {
    /**
     * Both kinds act the same way: the adapter takes the new list and
     * adapter.notifyDataSetChanged() is called. The cast throws if the adapter is of any other type.
     */
    override fun onChanged(radios: List<Radio>) {
        when(kind) {
            0 -> {
                fragment.binding.radioList.adapter.let {
                    val adapter = it as RadioListAdapter
                    adapter.radios = radios
                    adapter.apply { adapter.notifyDataSetChanged() }
                }
            }
            else -> {
                fragment.binding.radioList.adapter.let {
                    val adapter = it as RadioListAdapter
                    adapter.radios = radios
                    adapter.apply { adapter.notifyDataSetChanged() }
                }
            }
        }
    }
}
