package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.UserVO;

/**
 * Interface representing a View that will use to register.
 */
public interface RegisterView extends LoadDataView {

    /**
     * Only registerSuccess carries data; the other callbacks only confirm that a request
     * succeeded.
     */
    void registerSuccess(UserVO userVO);

    void getSmsCodeSuccess();

    void getVoiceCodeSuccess();

    void callCustomerServiceSuccess();
}
