// Stand-in for AgentWeb (not served by any registry): asked before a page gets a permission; true
// blocks it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
