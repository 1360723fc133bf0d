/*
 * Connects order, payment, coupon and rating screens to the order repository: setView stores a
 * view by the interface it implements, and each request method passes an anonymous callback that
 * forwards success or error to the stored view of that kind. Booking and pay URL results go to the
 * payment view, while cancel, refund, detail and dining time results go to the detail view. Coupon
 * lists go to the coupon view, and rating results go to the rating view. The order list shares a
 * pager and a lock flag, so next-page loads run one at a time, roll back on error and stop after a
 * short page.
 */
package best.sometimes.presentation.presenter;

import android.support.annotation.NonNull;

import best.sometimes.data.entity.Pager;
import best.sometimes.data.repository.OrderDataRepository;
import best.sometimes.domain.exception.ErrorBundle;
import best.sometimes.domain.repository.OrderRepository;
import best.sometimes.presentation.model.form.AlipayWapForm;
import best.sometimes.presentation.model.form.OrderForm;
import best.sometimes.presentation.model.form.OrderTimeForm;
import best.sometimes.presentation.model.form.RateForm;
import best.sometimes.presentation.model.form.RefundForm;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.view.CouponListView;
import best.sometimes.presentation.view.LoadDataView;
import best.sometimes.presentation.view.OrderDetailView;
import best.sometimes.presentation.view.OrderListView;
import best.sometimes.presentation.view.PayOrderView;
import best.sometimes.presentation.view.RateView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class OrderPresenter implements Presenter {

    /**
     * Every view field stays null until setView receives a view of that interface; a request whose
     * callback uses an unset view cannot deliver its result.
     */
    private PayOrderView payOrderView;
    private CouponListView couponListView;
    private RateView rateView;

    private OrderListView orderListView;
    private OrderDetailView orderDetailView;

    /**
     * Set by the subclass's init_ from OrderDataRepository_.getInstance_.
     */
    @Bean
    OrderDataRepository orderDataRepository;

    /**
     * Page number and end flag of the order list; getFirstPageOrders replaces it, and
     * getNextPageOrders advances it in place.
     */
    private Pager myOrdersPager;
    /**
     * Set while a next-page request is pending, and cleared by its reply or by a first-page load.
     */
    private boolean orderNextPageLoadLock;

    public OrderPresenter() {
        myOrdersPager = new Pager();
        orderNextPageLoadLock = false;
    }

    /**
     * The checks run in the order payment, coupon list, order list, order detail, rating, and only
     * the first match is stored; a view matching none is ignored.
     */
    public void setView(@NonNull LoadDataView viewLoad) {
        if (viewLoad instanceof PayOrderView) {
            this.payOrderView = (PayOrderView) viewLoad;
        } else if (viewLoad instanceof CouponListView) {
            this.couponListView = (CouponListView) viewLoad;
        } else if (viewLoad instanceof OrderListView) {
            this.orderListView = (OrderListView) viewLoad;
        } else if (viewLoad instanceof OrderDetailView) {
            this.orderDetailView = (OrderDetailView) viewLoad;
        } else if (viewLoad instanceof RateView) {
            this.rateView = (RateView) viewLoad;
        }
    }

    /**
     * These helpers all go through payOrderView, so they need a registered payment view.
     */
    private void showViewLoading() {
        this.payOrderView.showLoading();
    }

    private void hideViewLoading() {
        this.payOrderView.hideLoading();
    }

    private void showViewRetry() {
        this.payOrderView.showRetry();
    }

    private void hideViewRetry() {
        this.payOrderView.hideRetry();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }


    /**
     * The order form goes to the repository unchanged; the booked order or the error is handed to
     * payOrderView.
     */
    public void book(OrderForm orderForm) {

        orderDataRepository.book(orderForm, new OrderRepository.BookCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                payOrderView.showError(errorBundle);
            }

            @Override
            public void onBookSuccess(OrderVO orderVO) {
                payOrderView.bookSuccess(orderVO);
            }
        });

    }

    /**
     * On success the payment view receives the URL string that the repository produced for the
     * given form.
     */
    public void getWapPayUrl(AlipayWapForm form) {

        orderDataRepository.getWapPayUrl(form, new OrderRepository.GetWapPayUrlCallback() {
            @Override
            public void onSuccess(String url) {
                payOrderView.onGetWapPayUrlSuccess(url);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                payOrderView.showError(errorBundle);
            }
        });
    }

    /**
     * Cancel, refund and dining-time updates share OrderSimpleCallback, which carries no data, so
     * the detail view is only told which action succeeded.
     */
    public void cancelOrder(Integer orderId) {
        orderDataRepository.cancelOrder(orderId, new OrderRepository.OrderSimpleCallback() {
            @Override
            public void onSuccessed() {
                orderDetailView.cancelOrderSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                orderDetailView.showError(errorBundle);
            }
        });
    }

    public void applyRefund(Integer orderId, RefundForm refundForm) {
        orderDataRepository.applyRefund(orderId, refundForm, new OrderRepository.OrderSimpleCallback() {
            @Override
            public void onSuccessed() {
                orderDetailView.applyRefundSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                orderDetailView.showError(errorBundle);
            }
        });
    }

    /**
     * hideLoading runs after both the error and the loaded order, so the detail view's loading
     * state ends on either outcome.
     */
    public void getOrderDetail(Integer orderId) {
        orderDataRepository.getOrderDetail(orderId, new OrderRepository.GetOrderDetailCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                orderDetailView.showError(errorBundle);
                orderDetailView.hideLoading();
            }

            @Override
            public void onDataLoaded(OrderVO orderVO) {
                orderDetailView.orderDetailLoaded(orderVO);
                orderDetailView.hideLoading();
            }
        });
    }

    public void getFirstPageOrders() {

        // 获取第一页数据
        myOrdersPager = Pager.init();
        // Clearing the lock together with the new pager lets the list page forward at once, even
        // if a next-page request for the old pager is still pending.
        orderNextPageLoadLock = false;

        orderDataRepository.getMyOrders(myOrdersPager, new OrderRepository.GetOrdersCallback() {
            @Override
            public void onError(ErrorBundle errorBundle) {
                orderListView.showError(errorBundle);
            }

            @Override
            public void onDataLoaded(List<OrderVOList> orderVOs) {
                orderListView.renderFirstPageData(orderVOs);
            }
        });
    }

    public void getNextPageOrders() {

        // Skipped when the list has ended or another next-page request is pending.
        if (!myOrdersPager.isOver() && !orderNextPageLoadLock) {

            // Advancing first sends the target page to the repository, e.g. 3 after two loaded
            // pages; onError moves it back to 2.
            myOrdersPager.setPageNumber(myOrdersPager.getPageNumber() + 1);

            orderNextPageLoadLock = true;
            // The pager at request time; the callbacks compare it with the current field.
            final Pager nextPager = myOrdersPager;

            orderDataRepository.getMyOrders(myOrdersPager, new OrderRepository.GetOrdersCallback() {
                @Override
                public void onError(ErrorBundle errorBundle) {
                    // A reply for a pager that a first-page load has since replaced is dropped.
                    if (nextPager != myOrdersPager) return;
                    // Releasing the lock and restoring the page number lets the same page be
                    // retried.
                    orderNextPageLoadLock = false;
                    myOrdersPager.setPageNumber(myOrdersPager.getPageNumber() - 1);
                    orderListView.showError(errorBundle);
                }

                @Override
                public void onDataLoaded(List<OrderVOList> orderVOs) {
                    if (nextPager != myOrdersPager) return;
                    // With a page size of 10, a reply of 4 orders or of none marks the end, so
                    // later calls return at once; a full 10 keeps paging open.
                    if (orderVOs.size() == 0 || orderVOs.size() < myOrdersPager.getPageSize()) {
                        myOrdersPager.setOver(true);
                    }
                    orderNextPageLoadLock = false;
                    orderListView.renderNextPageData(orderVOs);
                }
            });
        }
    }

    /**
     * Both coupon methods render into the same couponListView: this one asks the repository for
     * all of the user's coupons, and the next one asks for a filtered set.
     */
    public void getMyConpons() {

        orderDataRepository.getMyCoupons(new OrderRepository.GetCouponsCallback() {
            @Override
            public void onGetCoupons(List<CouponVO> couponVOs) {
                couponListView.render(couponVOs);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                couponListView.showError(errorBundle);
            }
        });
    }

    /**
     * The article, restaurant and order type values pass through to the repository unchanged to
     * select the applicable coupons.
     */
    public void getMyAvailableConpons(int articleId, int restaurantId, int orderType) {

        orderDataRepository.getMyAvailableCoupons(articleId, restaurantId, orderType, new OrderRepository.GetCouponsCallback() {
            @Override
            public void onGetCoupons(List<CouponVO> couponVOs) {
                couponListView.render(couponVOs);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                couponListView.showError(errorBundle);
            }
        });
    }

    /**
     * The rating form goes to the repository unchanged; only rateView receives the outcome.
     */
    public void rate(RateForm rateForm) {
        orderDataRepository.rate(rateForm, new OrderRepository.OrderSimpleCallback() {
            @Override
            public void onSuccessed() {
                rateView.rateSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                rateView.showError(errorBundle);
            }
        });
    }

    /**
     * The order id and new time form are passed through; as with cancel and refund, both outcomes
     * go to orderDetailView.
     */
    public void updateOrderDinningTime(Integer orderId, OrderTimeForm orderTimeForm) {
        orderDataRepository.updateOrderDinningTime(orderId, orderTimeForm, new OrderRepository.OrderSimpleCallback() {
            @Override
            public void onSuccessed() {
                orderDetailView.updateOrderDinningTimeSuccess();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                orderDetailView.showError(errorBundle);
            }
        });
    }


}
