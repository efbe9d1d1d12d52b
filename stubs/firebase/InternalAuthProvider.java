// Stands in for the bundled Firebase auth provider interface (not served) that FirebaseAuthCredentialsProvider gets from Deferred.
package firebase;

public interface InternalAuthProvider {
    void addIdTokenListener(Object listener);
}
