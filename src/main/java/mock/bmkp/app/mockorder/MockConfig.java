/*
 * Static mock switches: a public flag for the mock panel and a private in-mock-order flag behind a
 * setter and getter.
 */
package mock.bmkp.app.mockorder;

public class MockConfig {

    public static boolean MOCK_ON_OFF = true; // 模拟框是否打开
    public static final String TAG = "Mock";

    private static boolean IN_MOCK_STATE = false; // 是否进入模拟订单状态

    public static void setMockState(boolean stat) {
        IN_MOCK_STATE = stat;
    }

    public static boolean inMockState() {
        return IN_MOCK_STATE;
    }

}
