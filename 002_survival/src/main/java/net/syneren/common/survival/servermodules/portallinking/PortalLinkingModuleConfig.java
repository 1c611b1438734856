/*
 * Config holder that only passes the module on to ModuleConfig.
 */
package net.syneren.common.survival.servermodules.portallinking;

import net.syneren.common.modules.core.ModuleConfig;

public class PortalLinkingModuleConfig extends ModuleConfig {

  public PortalLinkingModuleConfig(final PortalLinkingModule module) {
    super(module);
  }
}
