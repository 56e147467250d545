package water.ruhr.cn.happycreate.bean;

import water.ruhr.cn.happycreate.bean.base.BaseTask;

/**
 * 最新的任务的javaBean
 */
public class NewTask extends BaseTask {

}
