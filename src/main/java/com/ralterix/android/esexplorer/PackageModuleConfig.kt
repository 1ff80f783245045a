/*
 * Adds two Koin singletons to a module: the app size-info provider and the app info repository,
 * each built by its factory function.
 */
package com.ralterix.android.esexplorer

import com.ralterix.android.pkgmanager.AppInfoRepository
import com.ralterix.android.pkgmanager.IAppSizeInfoProvider
import org.koin.core.module.Module

/**
 * 包管理模块配置
 *
 * 功能说明：
 * 定义包管理模块的依赖注入配置，提供以下服务：
 * - IAppSizeInfoProvider：应用大小信息提供者
 * - AppInfoRepository：应用信息仓库
 */
internal val PackageModuleConfig: Module.() -> Unit = {
    // 注册应用大小信息提供者（单例）
    single<IAppSizeInfoProvider> {
        // Koin runs this once per container and hands the same instance to every request for
        // IAppSizeInfoProvider.
        createAppSizeInfoProvider()
    }
    // 注册应用信息仓库（单例）
    single<AppInfoRepository> { createAppInfoRepository() }
}
