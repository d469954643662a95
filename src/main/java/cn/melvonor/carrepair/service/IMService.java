/*
 * An empty subclass of JPush's JCommonService; all behaviour is inherited.
 */
package cn.melvonor.carrepair.service;

import cn.jpush.android.service.JCommonService;

public class IMService extends JCommonService {
}
