package alarm

import com.obsanex.onairradio.data.db.model.Radio

class ListUpdater(private val fragment: RadioListFragment, private val kind: Int) :
    b1.m_2<List<Radio>> {
    /**
     * Both kinds act the same way: the adapter takes the new list and adapter.r.b() is called. A
     * null list leaves no rows. The cast throws if the adapter is of any other type.
     */
    override fun a(l: List<Radio>?) {
        when(kind) {
            0 -> {
                fragment.binding.radioList.adapter.let {
                    val adapter = it as RadioListAdapter
                    adapter.radios = l
                    adapter.apply { adapter.r.b() }
                }
            }
            else -> {
                fragment.binding.radioList.adapter.let {
                    val adapter = it as RadioListAdapter
                    adapter.radios = l
                    adapter.apply { adapter.r.b() }
                }
            }
        }
    }
}
