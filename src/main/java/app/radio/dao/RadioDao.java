/*
 * Declares radio table access and, in DefaultImpls, the logic behind next/previous navigation and
 * list replacement. Navigation steps with wrap-around through the favorites, or through every
 * radio when none is a favorite. Replacement copies favorite flags from the stored rows onto the
 * new list before swapping the table content. DefaultImpls casts the dao to RadioDaoImpl to reach
 * helpers that the interface does not declare.
 */
package app.radio.dao;

import androidx.lifecycle.LiveData;

import com.obsanex.onairradio.data.db.model.Radio;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface RadioDao {
   LiveData<List<Radio>> getAllRadios();
   LiveData<List<Radio>> getFavoriteRadios();
   List<Radio> getAllRadiosSync();
   void updateFavorite(String name, int favorite);
   void replaceAll(List<Radio> radios);
   Radio getNextRadio(String radioName);
   Radio getPreviousRadio(String radioName);

   final class DefaultImpls {
      // Walks the favorites (or all radios when there are none) and wraps around at the end.
      public static Radio nextRadio(RadioDao dao, String radioName) {
         RadioDaoImpl impl = (RadioDaoImpl) dao;
         List<Radio> list = impl.getFavoriteRadiosSync();
         // With no favorites every stored flag is 0, so this list is ordered by name alone.
         if (list.isEmpty()) {
            list = impl.getAllRadiosSync();
         }

         if (list.isEmpty()) {
            return null;
         }

         Radio current = null;
         for (Radio radio : list) {
            if (Intrinsics.areEqual(radio.getName(), radioName)) {
               current = radio;
               break;
            }
         }

         // An unknown or null name leaves current null, so indexOf gives -1 and the first entry is
         // returned; with [A, B, C], C wraps to A.
         int index = list.indexOf(current);
         if (index == -1) {
            return list.get(0);
         }

         return index == list.size() - 1 ? list.get(0) : list.get(index + 1);
      }

      // Walks the favorites (or all radios when there are none) backwards and wraps around at the start.
      public static Radio previousRadio(RadioDao dao, String radioName) {
         RadioDaoImpl impl = (RadioDaoImpl) dao;
         List<Radio> list = impl.getFavoriteRadiosSync();
         if (list.isEmpty()) {
            list = impl.getAllRadiosSync();
         }

         if (list.isEmpty()) {
            return null;
         }

         Radio current = null;
         for (Radio radio : list) {
            if (Intrinsics.areEqual(radio.getName(), radioName)) {
               current = radio;
               break;
            }
         }

         int index = list.indexOf(current);
         // Index 0 is mapped to size before subtracting, so with [A, B, C], A yields C and B
         // yields A.
         return index == -1 ? list.get(0) : list.get((index == 0 ? list.size() : index) - 1);
      }

      // Keeps the favorite flag of radios that were favorites before, then replaces the table content.
      public static void markFavorites(RadioDao dao, List<Radio> radios) {
         RadioDaoImpl impl = (RadioDaoImpl) dao;
         List<Radio> favorites = impl.getFavoriteRadiosSync();
         for (Radio radio : radios) {
            Radio found = null;
            for (Radio favorite : favorites) {
               if (Intrinsics.areEqual(favorite.getName(), radio.getName())) {
                  found = favorite;
                  break;
               }
            }

            if (found != null) {
               // Flags are only raised, never cleared, so an incoming radio already marked
               // favorite stays one.
               radio.setFavorite(true);
            }
         }

         // Old favorites must be read before this delete, since it empties the table.
         impl.deleteAll();
         impl.insertAll(radios);
      }
   }
}
