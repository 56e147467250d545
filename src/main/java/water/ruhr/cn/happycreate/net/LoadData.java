/*
 * Declares an empty class in the net package.
 */
package water.ruhr.cn.happycreate.net;

public class LoadData {
}
