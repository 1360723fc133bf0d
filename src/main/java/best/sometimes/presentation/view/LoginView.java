package best.sometimes.presentation.view;

import best.sometimes.presentation.model.vo.UserVO;

/**
 * Interface representing a View that will use to login.
 */
public interface LoginView extends LoadDataView {

    /**
     * Called when the login succeeds.
     */
    void loginSuccess(UserVO userVO);
}
