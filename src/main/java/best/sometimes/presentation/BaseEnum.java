/*
 * Groups the numeric codes exchanged with the server as enums; each getValue returns the wire
 * value, and the types fit the form fields they go into: byte or boxed Byte fill Byte fields by
 * autoboxing, int fills Integer. None offers a lookup from value back to constant, so mapping a
 * server code means scanning values().
 */
package best.sometimes.presentation;

/**
 * Codes shared with the server, each enum holding the value the server uses for it.
 */
public class BaseEnum {

    // 订单状态
    public enum OrderStatus {
        /**
         * Values are fixed by the numbers given, not by declaration order, so reordering constants
         * changes nothing sent, but editing a number does.
         */
        ORDERED((byte) 1),   //已下单，待支付
        PAYED((byte) 2),     //已支付，待使用
        USED((byte) 3),      //已使用，待评价
        COMPLETE((byte) 4),  //已完成（已评价）
        CANCELED((byte) 5),  //已取消
        REFUNDING((byte) 6), //退款中
        EXPIRED((byte) 7);   //已过期

        private final byte value;

        OrderStatus(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    // 订单的退款状态
    public enum RefundStatus {
        CAN_REFUND((byte) 1); //可退款（0为不可退款）

        private final byte value;

        RefundStatus(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    // 订单类型
    public enum OrderType {
        PACKAGES((byte) 1), //套餐
        BOOK((byte) 2);     //订座

        private final byte value;

        OrderType(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }

    // 支付方式
    public enum PayType {
        /**
         * Starts at 0 unlike the other codes, and is an int, fitting OrderForm.payType.
         */
        ALIPAY_WAP(0),    //支付宝网页
        ALIPAY_CLIENT(1), //支付宝客户端
        WX_CLIENT(2);     //微信客户端

        private final int value;

        PayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // 验证码用途，以ordinal()传给服务器
    public enum CodeType {
        /**
         * Sent by ordinal(), so REGISTER is 0 and FORGETPWD is 1; inserting or reordering
         * constants changes the codes the server receives.
         */
        REGISTER,  //注册
        FORGETPWD  //找回密码
    }

    // 目标类型（广告、推送、点赞、评论的对象）；-1为网页链接
    public enum TargetType {
        ARTICLE((byte) 1),        //套餐
        RESTAURANT((byte) 2),     //餐厅
        COLUMN((byte) 3),         //专栏文章
        THEME((byte) 4),          //主题
        DISCOVERY((byte) 5),      //活动
        ACTIVE_ARTICLE((byte) 6), //限时抢购套餐
        COUPON((byte) 7),         //优惠券
        ORDER((byte) 8),          //订单
        NOTE((byte) 9);           //食记

        /**
         * Boxed Byte, so getValue() goes straight into the Byte targetType of CommentForm or
         * PraiseForm.
         */
        private final Byte value;

        TargetType(Byte value) {
            this.value = value;
        }

        public Byte getValue() {
            return value;
        }
    }

    // 媒体类型
    public enum MediaType {
        WIDE_PIC((byte) 2); //宽图（1为普通图片）

        private final Byte value;

        MediaType(Byte value) {
            this.value = value;
        }

        public Byte getValue() {
            return value;
        }
    }

    // 套餐活动状态
    public enum ActivityStatus {
        UNSTART((byte) 1),  //未开始
        FINISHED((byte) 3); //已结束（2为进行中）

        private final Byte value;

        ActivityStatus(Byte value) {
            this.value = value;
        }

        public Byte getValue() {
            return value;
        }
    }

    // 优惠券状态
    public enum CouponStatus {
        /**
         * Only the unused state has a constant; other coupon codes must be compared as raw
         * numbers.
         */
        UNUSED((byte) 1); //未使用（2为已使用，3为已过期）

        private final byte value;

        CouponStatus(byte value) {
            this.value = value;
        }

        public byte getValue() {
            return value;
        }
    }
}
