/*
 * Declares create, update and lookup operations for schema transfer definitions, including a
 * search by source and target schema pair.
 */
package net.norvizo.management.dao;

import java.util.List;

import net.norvizo.management.Transfer;

public interface TransferDao {


	public Integer create(Transfer transfer);

	public Integer update(Transfer transfer);

	public Transfer findById(Integer id);

	public List findBySchema(String from, String to);

}
