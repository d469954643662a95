package cn.melvonor.carrepair.activity;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

/**
 * Holds no bindings, so unbind() has nothing to clear and never throws.
 */
public class SettingPriceActivity_ViewBinding implements Unbinder {
  /**
   * The activity itself serves as the Context, so no view lookup is needed.
   */
  public SettingPriceActivity_ViewBinding(SettingPriceActivity target) {
    this(target, target);
  }

  /**
   * @deprecated Use {@link #SettingPriceActivity_ViewBinding(SettingPriceActivity, Context)} for direct creation.
   *     Only present for runtime invocation through {@code ButterKnife.bind()}.
   */
  @Deprecated
  public SettingPriceActivity_ViewBinding(SettingPriceActivity target, View source) {
    this(target, source.getContext());
  }

  public SettingPriceActivity_ViewBinding(SettingPriceActivity target, Context context) {
  }

  @Override
  public void unbind() {
  }
}
