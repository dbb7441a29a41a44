package cn.com.elrotor.mobile.common.router.search;

/**
 * The search screens. Loaded through SPIInstance.
 */
public interface ISearchService {
}
