/*
 * Checks that Encoding and Event compare and hash by their fields, including a null first field
 * and a null priority. Most inequalities are checked in one direction only. The null-versus-1 case
 * is checked both ways.
 */
package app.model

import com.google.android.datatransport.Priority
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class EqualityTest {

    @Test
    fun encodingAndEventAreEqualByTheirFields() {
        assertEquals(Encoding("json"), Encoding("json"))
        assertEquals(Encoding("json").hashCode(), Encoding("json").hashCode())
        assertNotEquals(Encoding("json"), Encoding("proto"))

        val event = Event(null, "p", Priority.DEFAULT)
        assertEquals(event, Event(null, "p", Priority.DEFAULT))
        assertEquals(event.hashCode(), Event(null, "p", Priority.DEFAULT).hashCode())
        assertEquals(Event(1, "p", Priority.DEFAULT), Event(1, "p", Priority.DEFAULT))
        // Both directions are asserted, because a null first field on only one side must not count
        // as equal from either side.
        assertNotEquals(event, Event(1, "p", Priority.DEFAULT))
        assertNotEquals(Event(1, "p", Priority.DEFAULT), event)
        assertNotEquals(event, Event(null, "q", Priority.DEFAULT))
        assertNotEquals(event, Event(null, "p", Priority.HIGHEST))
        // the priority may be left out, as the code may
        assertEquals(Event(null, "p", null), Event(null, "p", null))
        assertEquals(Event(null, "p", null).hashCode(), Event(null, "p", null).hashCode())
        // A null priority differs from DEFAULT, so null is not read as a default value.
        assertNotEquals(event, Event(null, "p", null))
    }
}
