/*
 * Holds only the callback for a payment result, where a failure carries its status code as a
 * String.
 */
package best.sometimes.domain.repository;

public interface PayRepository {

    public interface AlipayResultCallback {

        void onSuccess();

        void onFailed(String statusCode);

    }

}
