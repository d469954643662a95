package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route root of the app module, in the form arouter-compiler writes: maps the group "act" (paths
 * "/act/...") to ARouter$$Group$$act, which ARouter loads on the first navigation in that group.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("act", ARouter$$Group$$act.class);
  }
}
