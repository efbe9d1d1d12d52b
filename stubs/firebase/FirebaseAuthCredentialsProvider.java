// Stands in for a bundled Firebase class (not served) that takes its auth provider through Deferred.
package firebase;

public class FirebaseAuthCredentialsProvider {
    public Object idTokenListener;
    public InternalAuthProvider internalAuthProvider;

    /**
     * Empty here; Firestore's version updates the user and notifies its listener.
     */
    public void onIdTokenChanged() {
    }
}
