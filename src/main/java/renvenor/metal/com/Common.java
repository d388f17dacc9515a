/*
 * Shared constants for animation speed, frame timing and the test session. TIME_LIMIT is 2400
 * seconds, the 40 minutes the comment gives for 39 tests.
 */
package renvenor.metal.com;

/**
 * 参数配置和公共参数定义
 * 
 */
public class Common {

	// 越大越慢
	public static final int ANI_SLOW_STEP = 4;

	// 满屏移动的次数（越大越慢）
	public static final int ANI_MIDLLE_STEP = 50;

	public static final int ANI_FAST_STEP = 50;

	public static final int TIME_SLICE = 100;

	// 时间限制（单位：秒，39 题 40 分钟）
	public static final long TIME_LIMIT = 2400;

	// 闪烁频度（单位：毫秒）
	public static final long FLASH_INTEVERVAL = 1000L;

	public static final int FPS = 10;

	public static final int TEST_COUNT = 39;

	public static final int MAX_TICK_NUMBER = 1024;

}
