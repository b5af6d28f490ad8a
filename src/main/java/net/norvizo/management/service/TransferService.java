/*
 * Declares a single operation that imports metadata from a directory path; the type carries
 * Spring's @Transactional and @Service annotations.
 */
package net.norvizo.management.service;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public interface TransferService {
    public void importMetadata(String dirPath);
}
